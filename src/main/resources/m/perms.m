% perms(v): all the permutations of the elements of v, one a row, n! rows in reverse
% lexicographic order of the places (perms([1 2 3]) starts with 3 2 1 and ends with 1 2 3).
function P=perms(v)
  n=numel(v);
  m=factorial(n);
  P=zeros(m,n);
  p=n:-1:1;
  for row=1:m
    for j=1:n
      P(row,j)=v(p(j));
    end
    % the permutation before p: the last descent p(i)>p(i+1), p(i) exchanged with the last
    % smaller element after it, then the tail reversed
    i=n-1;
    while i>=1
      if p(i)>p(i+1)
        break;
      end
      i=i-1;
    end
    if i>=1
      j=n;
      while p(j)>=p(i)
        j=j-1;
      end
      t=p(i);
      p(i)=p(j);
      p(j)=t;
      a=i+1;
      b=n;
      while a<b
        t=p(a);
        p(a)=p(b);
        p(b)=t;
        a=a+1;
        b=b-1;
      end
    end
  end
end
