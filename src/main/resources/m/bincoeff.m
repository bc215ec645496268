% bincoeff(n,k): binomial coefficient n over k, n(n-1)...(n-k+1)/k! (for any n; 0 when k<0),
% element by element (a number meets each element of the other).
function b=bincoeff(n,k)
  if numel(n)==1
    n=n+0*k;
  elseif numel(k)==1
    k=k+0*n;
  end
  b=n;
  for m=1:numel(n)
    if k(m)~=fix(k(m))
      error('bincoeff: k must be an integer');
    end
    c=0;
    if k(m)>=0
      c=1;
      for i=1:k(m)
        c=c*(n(m)-k(m)+i)/i;
      end
      if n(m)==fix(n(m))
        c=round(c);
      end
    end
    b(m)=c;
  end
end
