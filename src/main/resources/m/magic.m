% magic(n): magic square of order n: the numbers 1 to n^2, every row, column and both diagonals
% with the same sum n(n^2+1)/2 (none exists for n=2).
function M=magic(n)
  M=zeros(n,n);
  if mod(n,2)==1
    % odd order: the numbers run along the diagonals
    for i=1:n
      for j=1:n
        M(i,j)=n*mod(i+j-(n+3)/2,n)+mod(i+2*j-2,n)+1;
      end
    end
  elseif mod(n,4)==0
    % doubly even: 1 to n^2 row by row, the cells of the 4x4 blocks' diagonals taken from the end
    for i=1:n
      for j=1:n
        k=(i-1)*n+j;
        if fix(mod(i,4)/2)==fix(mod(j,4)/2)
          k=n*n+1-k;
        end
        M(i,j)=k;
      end
    end
  else
    % singly even: four odd squares of order p=n/2, then columns exchanged between top and bottom
    p=n/2;
    A=magic(p);
    for i=1:p
      for j=1:p
        a=A(i,j);
        M(i,j)=a;
        M(i+p,j+p)=a+p*p;
        M(i,j+p)=a+2*p*p;
        M(i+p,j)=a+3*p*p;
      end
    end
    k=(n-2)/4;
    for j=1:n
      if j<=k | j>=n-k+2
        for i=1:p
          t=M(i,j);
          M(i,j)=M(i+p,j);
          M(i+p,j)=t;
        end
      end
    end
    i=k+1;
    for j=[1 i]
      t=M(i,j);
      M(i,j)=M(i+p,j);
      M(i+p,j)=t;
    end
  end
end
